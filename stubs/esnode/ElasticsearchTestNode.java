/*
 * Stand-in host launcher (stubs/): starts a real Elasticsearch 1.7.6 node on loopback for the tests and for a manual
 * run, creates the indices infogroup (types consumer_us and test_consumer), infogroupemail/consumer_email_sample,
 * infogroup_business/business and transform/transform from mappings.json, loads consumer.csv and business.json (beside
 * this file) and 2760 generated transform documents, and then writes <home>/ready. It runs until it is killed or
 * until the process whose id is the second argument ends.
 * Usage: java -cp <test class path> esnode.ElasticsearchTestNode <home directory> [parent pid]
 *   (-Des.port=9300 -Des.cluster=mini-es -Des.data=stubs/esnode)
 */
package esnode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.elasticsearch.action.admin.indices.create.CreateIndexRequestBuilder;
import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.common.xcontent.XContentHelper;
import org.elasticsearch.node.Node;
import org.elasticsearch.node.NodeBuilder;

/** Starts an Elasticsearch test node on 127.0.0.1 and loads the test data sets into it. */
public class ElasticsearchTestNode {

    private static final int TRANSFORM_DOCUMENTS = 2760;

    public static void main(String[] args) throws Exception {
        Path home = Paths.get(args.length > 0 ? args[0] : "target/es-node").toAbsolutePath();
        Path data = Paths.get(System.getProperty("es.data", "stubs/esnode"));
        if (Files.exists(home)) {
            try (Stream<Path> files = Files.walk(home)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(home);
        Node node = NodeBuilder.nodeBuilder().settings(ImmutableSettings.settingsBuilder()
            .put("network.host", "127.0.0.1")
            .put("transport.tcp.port", System.getProperty("es.port", "9300"))
            .put("cluster.name", System.getProperty("es.cluster", "mini-es"))
            .put("path.home", home.toString())
            .put("http.enabled", false)
            .put("discovery.zen.ping.multicast.enabled", false)
            .put("index.number_of_shards", 1)
            .put("index.number_of_replicas", 0)).node();
        Runtime.getRuntime().addShutdownHook(new Thread(node::close));
        Client client = node.client();
        client.admin().cluster().prepareHealth().setWaitForYellowStatus().get();

        Map<String, Object> mappings = XContentHelper.convertToMap(
            String.join("\n", dataLines(data.resolve("mappings.json"))).getBytes(StandardCharsets.UTF_8), true).v2();
        for (Map.Entry<String, Object> index : mappings.entrySet()) {
            CreateIndexRequestBuilder create = client.admin().indices().prepareCreate(index.getKey());
            for (Map.Entry<String, Object> type : ((Map<String, Object>) index.getValue()).entrySet()) {
                create.addMapping(type.getKey(), (Map<String, Object>) type.getValue());
            }
            create.get();
        }
        client.admin().cluster().prepareHealth().setWaitForYellowStatus().get();

        BulkRequestBuilder bulk = client.prepareBulk();
        List<String> rows = dataLines(data.resolve("consumer.csv"));
        String[] header = rows.get(0).split("\\|");
        for (String row : rows.subList(1, rows.size())) {
            String[] values = row.split("\\|", -1);
            XContentBuilder doc = XContentFactory.jsonBuilder().startObject();
            for (int i = 0; i < header.length; i++) {
                doc.field(header[i], values[i]);
            }
            bulk.add(client.prepareIndex("infogroup", "consumer_us", values[0]).setSource(doc.endObject()));
        }
        for (String line : dataLines(data.resolve("business.json"))) {
            Map<String, Object> doc = XContentHelper.convertToMap(line.getBytes(StandardCharsets.UTF_8), true).v2();
            bulk.add(client.prepareIndex("infogroup_business", "business", (String) doc.get("abinumber")).setSource(doc));
        }
        String[] fieldTypes = {"STRING", "NUMBER", "DATE"};
        for (int i = 1; i <= TRANSFORM_DOCUMENTS; i++) {
            bulk.add(client.prepareIndex("transform", "transform", String.valueOf(i)).setSource(XContentFactory.jsonBuilder()
                .startObject()
                .field("datasource", "source" + (i % 10))
                .field("fieldtype", fieldTypes[i % fieldTypes.length])
                .field("format", "format" + (i % 4))
                .field("key", "key" + i)
                .field("lookuptype", "lookup" + (i % 5))
                .field("value", "value" + i)
                .endObject()));
        }
        BulkResponse response = bulk.get();
        if (response.hasFailures()) {
            throw new IllegalStateException(response.buildFailureMessage());
        }
        client.admin().indices().prepareRefresh().get();
        Files.write(home.resolve("ready"), new byte[0]);
        System.out.println("Elasticsearch test node ready, " + response.getItems().length + " documents");

        if (args.length > 1) {
            ProcessHandle.of(Long.parseLong(args[1])).ifPresent(parent -> parent.onExit().join());
            System.exit(0);
        }
        Thread.currentThread().join();
    }

    /** The lines of a data file, without the "#" lines that say what it is. */
    private static List<String> dataLines(Path file) throws IOException {
        return Files.readAllLines(file, StandardCharsets.UTF_8).stream().filter(line -> !line.startsWith("#"))
            .collect(Collectors.toList());
    }
}
