/*
 * Stand-in (stubs/): replaces the class of this name in the Elasticsearch 1.7.6 jar, whose static initialiser calls
 * RuntimeMXBean.getBootClassPath(), which Java 17 no longer supports. Written for this project from the members that
 * the jar's callers use; it sits ahead of the jar on the class path of the tests and of the node launcher.
 */
package org.elasticsearch.monitor.jvm;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;

import org.elasticsearch.common.io.stream.StreamInput;
import org.elasticsearch.common.io.stream.StreamOutput;
import org.elasticsearch.common.unit.ByteSizeValue;
import org.elasticsearch.common.xcontent.ToXContent;
import org.elasticsearch.common.xcontent.XContentBuilder;

/** Facts about the running JVM (version, vendor, pid, memory), as the Elasticsearch node and client read them. */
public class JvmInfo implements ToXContent {

    private static final JvmInfo INSTANCE = current();

    private long pid = -1;
    private String version = "";
    private String vmName = "";
    private String vmVersion = "";
    private String vmVendor = "";
    private final Mem mem = new Mem();

    public static JvmInfo jvmInfo() {
        return INSTANCE;
    }

    private static JvmInfo current() {
        JvmInfo info = new JvmInfo();
        info.pid = ProcessHandle.current().pid();
        info.version = System.getProperty("java.version", "");
        info.vmName = System.getProperty("java.vm.name", "");
        info.vmVersion = System.getProperty("java.vm.version", "");
        info.vmVendor = System.getProperty("java.vm.vendor", "");
        MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
        info.mem.heapInit = Math.max(heap.getInit(), 0);
        info.mem.heapMax = Math.max(heap.getMax(), 0);
        info.mem.directMemoryMax = Runtime.getRuntime().maxMemory();
        return info;
    }

    public static JvmInfo readJvmInfo(StreamInput in) throws IOException {
        JvmInfo info = new JvmInfo();
        info.pid = in.readLong();
        info.version = in.readString();
        info.vmName = in.readString();
        info.vmVersion = in.readString();
        info.vmVendor = in.readString();
        info.mem.heapInit = in.readVLong();
        info.mem.heapMax = in.readVLong();
        info.mem.directMemoryMax = in.readVLong();
        return info;
    }

    public void writeTo(StreamOutput out) throws IOException {
        out.writeLong(pid);
        out.writeString(version);
        out.writeString(vmName);
        out.writeString(vmVersion);
        out.writeString(vmVendor);
        out.writeVLong(mem.heapInit);
        out.writeVLong(mem.heapMax);
        out.writeVLong(mem.directMemoryMax);
    }

    @Override
    public XContentBuilder toXContent(XContentBuilder builder, Params params) throws IOException {
        builder.startObject("jvm");
        builder.field("pid", pid);
        builder.field("version", version);
        builder.field("vm_name", vmName);
        builder.field("vm_version", vmVersion);
        builder.field("vm_vendor", vmVendor);
        builder.startObject("mem");
        builder.field("heap_init_in_bytes", mem.heapInit);
        builder.field("heap_max_in_bytes", mem.heapMax);
        builder.field("direct_max_in_bytes", mem.directMemoryMax);
        builder.endObject();
        builder.endObject();
        return builder;
    }

    public long pid() {
        return pid;
    }

    public String version() {
        return version;
    }

    /** The first three numbers of the version run together: "1.7.0_55" gives 170, "17.0.2" gives 1702. */
    public int versionAsInteger() {
        String[] parts = version.split("[._+-]");
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < Math.min(3, parts.length); i++) {
            digits.append(parts[i].replaceAll("\\D", ""));
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    /** The update number after "_" ("1.7.0_55" gives 55), else 0. */
    public int versionUpdatePack() {
        int underscore = version.indexOf('_');
        String update = underscore < 0 ? "" : version.substring(underscore + 1).replaceAll("\\D.*", "");
        return update.isEmpty() ? 0 : Integer.parseInt(update);
    }

    public String vmName() {
        return vmName;
    }

    public String vmVersion() {
        return vmVersion;
    }

    public String vmVendor() {
        return vmVendor;
    }

    public Mem mem() {
        return mem;
    }

    public Mem getMem() {
        return mem;
    }

    /** Heap and direct memory sizes of the JVM. */
    public static class Mem {
        long heapInit;
        long heapMax;
        long directMemoryMax;

        public ByteSizeValue heapMax() {
            return new ByteSizeValue(heapMax);
        }

        public ByteSizeValue getHeapMax() {
            return heapMax();
        }

        public ByteSizeValue getHeapInit() {
            return new ByteSizeValue(heapInit);
        }

        public ByteSizeValue directMemoryMax() {
            return new ByteSizeValue(directMemoryMax);
        }
    }
}
