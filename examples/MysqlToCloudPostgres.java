/*
 * Builds the connection settings from environment variables and loads the MySQL catalog through
 * MysqlConnector. It then converts the catalog with MysqlCloudPostgresConverter, configured by a
 * Properties object, and sets the project on the result. Finally it prints the target, its cloud
 * commands and a text report. The host and port feed both the connection and the report's
 * connection string.
 */
import com.google.schemaconversion.converter.cloudpostgres.MysqlCloudPostgresConverter;
import com.google.schemaconversion.source.SourceAccessConfiguration;
import com.google.schemaconversion.source.mysql.MysqlConnector;
import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;

import java.util.Properties;

/**
 * Reads the catalog of the MySQL (or MariaDB) server at MYSQL_HOST:MYSQL_PORT (127.0.0.1:3306 by
 * default, user root with no password), converts it to Cloud SQL PostgreSQL, and prints the target
 * definition, the commands that create it and the conversion report.
 */
public class MysqlToCloudPostgres {
  public static void main(String[] args) throws Exception {
    String host = System.getenv().getOrDefault("MYSQL_HOST", "127.0.0.1");
    // A MYSQL_PORT that is not a whole number makes parseInt throw NumberFormatException before
    // anything connects.
    int port = Integer.parseInt(System.getenv().getOrDefault("MYSQL_PORT", "3306"));
    // No database is named, the response directory is target/example-response, and SSL is off.
    SourceAccessConfiguration config = new SourceAccessConfiguration(host, port, null,
        System.getenv().getOrDefault("MYSQL_USER", "root"),
        System.getenv().getOrDefault("MYSQL_PASSWORD", ""), "target/example-response", false);

    // A failed load throws SourceException, which main lets escape.
    MysqlSourceDefinition source = new MysqlConnector(config).loadSourceDefinition();

    Properties properties = new Properties();
    properties.setProperty("instanceId", "example-instance");
    properties.setProperty("instanceServiceAccount", "example-sa@example-project.iam");
    properties.setProperty("targetDatabaseName", "example_db");
    properties.setProperty("username", "postgres");
    CloudPostgresDefinition target = new MysqlCloudPostgresConverter().convert(source, properties);
    // The project is set after conversion, so the print, the commands and the report all see it.
    target.setProjectID("example-project");

    target.print();
    target.getCloudCommands().getCommands().forEach(System.out::println);

    Properties reportProperties = new Properties();
    reportProperties.put("sourceName", "MySQL");
    reportProperties.put("connectionString", String.format("jdbc:mysql://%s:%d/", host, port));
    reportProperties.put("projectId", "example-project");
    // put is used because the value is a Boolean, and getProperty returns null for non-String
    // values.
    reportProperties.put("applySchema", false);
    System.out.println(target.generateTextReport(reportProperties, source));
  }
}
