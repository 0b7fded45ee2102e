/*
 * Holds one database-level row from a string map. database_id and owner_id are parsed through
 * intOrNull, and the other seven values, including start_time, are kept as raw text. fields() and
 * values() share one order of nine keys, so the record can be written back out as a row under the
 * same headers.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaDatabaseInfo extends SourceInfoRecord {
    private final String backendAddressFamily;
    private final String complianceMessage;
    private final String startTime;
    private final String exportSubnet;
    private final String loadBalancePolicy;
    private final Integer databaseId;
    private final String ownerName;
    private final String databaseName;
    private final Integer ownerId;


    @Override
    public String[] fields() {
        // This order must match values(): database_id is at index 5 and owner_id at index 8.
        return new String[]{"backend_address_family", "compliance_message", "start_time", "export_subnet", "load_balance_policy", "database_id", "owner_name", "database_name", "owner_id"};
    }

    public static VerticaDatabaseInfo fromRow(Map<String, String> row) {
        return new VerticaDatabaseInfo(row);
    }

    /**
     * super(map) receives the row first. Absent keys leave their fields null.
     */
    private VerticaDatabaseInfo(Map<String, String> map) {
        super(map);
        backendAddressFamily = map.get("backend_address_family");
        complianceMessage = map.get("compliance_message");
        // start_time stays a string; no date parsing happens here.
        startTime = map.get("start_time");
        exportSubnet = map.get("export_subnet");
        loadBalancePolicy = map.get("load_balance_policy");
        databaseId = intOrNull(map.get("database_id"));
        ownerName = map.get("owner_name");
        databaseName = map.get("database_name");
        ownerId = intOrNull(map.get("owner_id"));
    }

    public String getBackendAddressFamily() {
        return backendAddressFamily;
    }

    public String getComplianceMessage() {
        return complianceMessage;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExportSubnet() {
        return exportSubnet;
    }

    public String getLoadBalancePolicy() {
        return loadBalancePolicy;
    }

    public Integer getDatabaseId() {
        return databaseId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    @Override
    public String[] values() {
        // A missing database_id or owner_id stays null, as in the other records.
        return new String[]{getBackendAddressFamily(), getComplianceMessage(), getStartTime(), getExportSubnet(), getLoadBalancePolicy(), getDatabaseId() == null ? null : getDatabaseId().toString(), getOwnerName(), getDatabaseName(), getOwnerId() == null ? null : getOwnerId().toString()};
    }

}
