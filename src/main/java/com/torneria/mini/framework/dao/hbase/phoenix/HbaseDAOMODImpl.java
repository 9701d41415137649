package com.torneria.mini.framework.dao.hbase.phoenix;

import com.torneria.mini.framework.dao.exception.DataAccessConnectionException;
import com.torneria.mini.framework.dao.exception.DataAccessException;
import com.torneria.mini.framework.data.queries.Query;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO for the MOD records kept in HBase, read with SQL through a Phoenix JDBC driver.
 * Each result row becomes a bean whose fields match the column names (case and underscores ignored).
 */
public class HbaseDAOMODImpl {

    private final String driverClassName;

    private final String url;

    private Connection connection;

    /**
     * @param driverClassName the JDBC driver class, loaded when a connection is first needed
     * @param host the ZooKeeper quorum host of the HBase cluster
     * @param port the ZooKeeper port, empty for the default
     */
    public HbaseDAOMODImpl(String driverClassName, String host, String port) {
        this.driverClassName = driverClassName;
        this.url = "jdbc:phoenix:" + host + (port == null || port.isEmpty() ? "" : ":" + port);
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * @return the first row of the query's result as a clazz bean, or null when there is none
     */
    public <T> T getRecord(Query<String> query, Class<T> clazz) {
        List<T> records = executeQuery(query, clazz);
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * @return every row of the query's result, each as a clazz bean
     */
    public <T> List<T> executeQuery(Query<String> query, Class<T> clazz) {
        if (query == null) {
            throw new DataAccessException("Query is null");
        }
        try (PreparedStatement statement = getConnection().prepareStatement(query.getQuery());
                ResultSet rs = statement.executeQuery()) {
            Map<String, Field> fields = new HashMap<String, Field>();
            for (Field field : clazz.getDeclaredFields()) {
                fields.put(field.getName().toLowerCase(), field);
            }
            ResultSetMetaData meta = rs.getMetaData();
            List<T> records = new ArrayList<T>();
            while (rs.next()) {
                T record = clazz.getDeclaredConstructor().newInstance();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Field field = fields.get(meta.getColumnLabel(i).replace("_", "").toLowerCase());
                    if (field != null) {
                        field.setAccessible(true);
                        field.set(record, field.getType() == String.class ? rs.getString(i) : rs.getObject(i));
                    }
                }
                records.add(record);
            }
            return records;
        } catch (SQLException e) {
            throw new DataAccessException("Query failed: " + query.getQuery(), e);
        } catch (ReflectiveOperationException e) {
            throw new DataAccessException("Cannot map the result onto " + clazz.getName(), e);
        }
    }

    /**
     * Closes the open connection.
     */
    public void close() {
        if (connection == null) {
            throw new DataAccessConnectionException("No open connection to " + url);
        }
        try {
            connection.close();
        } catch (SQLException e) {
            throw new DataAccessConnectionException("Cannot close the connection to " + url, e);
        } finally {
            connection = null;
        }
    }

    private Connection getConnection() {
        if (connection == null) {
            try {
                Class.forName(driverClassName);
                connection = DriverManager.getConnection(url);
            } catch (ClassNotFoundException | SQLException e) {
                throw new DataAccessConnectionException("Cannot connect to " + url, e);
            }
        }
        return connection;
    }
}
