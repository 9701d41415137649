/*
 * Checks that HbaseDAOMODImpl.getRecord turns the single mocked row into one ModDbRecord with the
 * right field values. A Mockrunner connection is given a 28-column row as the global result set,
 * so any prepared statement returns it. That connection is handed to the DAO before a SearchQuery
 * is run. Four fields of the returned record are joined and compared with "10,Mr,John,David".
 */
package com.torneria.mini.framework.dao.hbase;

import com.torneria.mini.framework.dao.hbase.phoenix.HbaseDAOMODImpl;
import com.torneria.mini.framework.data.queries.Query;
import com.torneria.mini.framework.data.queries.SearchQuery;
import com.torneria.mini.framework.data.record.mod.ModDbRecord;
import com.mockrunner.jdbc.BasicJDBCTestCaseAdapter;
import com.mockrunner.jdbc.PreparedStatementResultSetHandler;
import com.mockrunner.mock.jdbc.MockConnection;
import com.mockrunner.mock.jdbc.MockResultSet;

import java.sql.SQLException;

import org.testng.Assert;
import org.testng.annotations.Test;

public class HbaseDAOImplValidgetRecordTest extends BasicJDBCTestCaseAdapter {
    private MockConnection connection = null;
    private PreparedStatementResultSetHandler preparedStatementHandler = null;
    private MockResultSet result = null;


   @Test
   public void testgetRecord() throws SQLException
   {

       HbaseDAOMODImpl mydao = new HbaseDAOMODImpl("com.salesforce.phoenix.jdbc.PhoenixDriver",
                                       "localhost",
                                       "");
       String resultstring = "";

       ModDbRecord modrecord = null;


       // Connection and handler come from the adapter's JDBC mock factory.
       connection = getJDBCMockObjectFactory().getMockConnection();
       preparedStatementHandler = connection.getPreparedStatementResultSetHandler();
       result = preparedStatementHandler.createResultSet();

       // Columns are positional and pair with the row values below; for example, first_name
       // receives "John".
       result.addColumn("sequence");
       result.addColumn("file");
       result.addColumn("run");
       result.addColumn("id");
       result.addColumn("collection");
       result.addColumn("channel");
       result.addColumn("title");
       result.addColumn("first_name");
       result.addColumn("middle");
       result.addColumn("last_name");
       result.addColumn("generational");
       result.addColumn("gender");
       result.addColumn("dob");
       result.addColumn("address");
       result.addColumn("secondary");
       result.addColumn("unit");
       result.addColumn("city");
       result.addColumn("province");
       result.addColumn("postal");
       result.addColumn("plus4");
       result.addColumn("account");
       result.addColumn("phone");
       result.addColumn("email");
       result.addColumn("company");
       result.addColumn("division");
       result.addColumn("since");
       result.addColumn("mailability");
       result.addColumn("extra01");



       // Only sequence, title, first_name and last_name are checked; the other 24 values are
       // filler.
       result.addRow(new String[] {"10","10","10","10","10","10","Mr","John","10","David","10","1","10","10","10","10","10","10","10","10","10","10","10","10","10","10","10","10"});

       // Global means the SQL text is not matched, so every prepared statement returns this row.
       preparedStatementHandler.prepareGlobalResultSet(result);


       // Must be set before getRecord so the DAO reads from the mock.
       mydao.setConnection(connection);



        Query<String> query = new SearchQuery("select * from MCD_VENDOR where sequence=10");
        // getRecord returns one record. A null result would make the concatenation below throw
        // NullPointerException.
        modrecord = mydao.getRecord(query, ModDbRecord.class);


       // Joins the fields as "10" + "," + "Mr" + "," + "John" + "," + "David" to give
       // "10,Mr,John,David".
       resultstring = "" + modrecord.getsequence()
        + "," + modrecord.gettitle() + ","
       + modrecord.getfirstName()
       + "," + modrecord.getlastName()
      ;


       // TestNG's assertEquals takes the actual value first and the expected value second.
       Assert.assertEquals(resultstring,"10,Mr,John,David");



   }


}
