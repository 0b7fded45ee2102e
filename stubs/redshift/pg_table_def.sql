-- Redshift stand-in: makes a PostgreSQL database answer RedshiftConnector's queries as a Redshift
-- cluster would. No Redshift server can be had here; the connector falls back to the PostgreSQL
-- driver, and pg_class, pg_attribute, pg_views and pg_proc are PostgreSQL's own. What PostgreSQL
-- lacks is Redshift's pg_table_def, given here for user tables, with sortkey taken from the
-- column's position in its table's primary key (0 when not in it) and no distribution key.
-- It stands in pg_catalog, as on Redshift, so the connector finds it unqualified and reads it
-- as no user object. Load it as a superuser into the database the connector reads.
SET allow_system_table_mods = on;
CREATE OR REPLACE VIEW pg_catalog.pg_table_def AS
SELECT n.nspname AS schemaname,
       c.relname AS tablename,
       a.attname AS "column",
       format_type(a.atttypid, a.atttypmod) AS type,
       false AS distkey,
       COALESCE(array_position(pk.conkey, a.attnum), 0) AS sortkey,
       a.attnotnull AS notnull
FROM pg_catalog.pg_class c
JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
JOIN pg_catalog.pg_attribute a ON a.attrelid = c.oid AND a.attnum > 0 AND NOT a.attisdropped
LEFT JOIN pg_catalog.pg_constraint pk ON pk.conrelid = c.oid AND pk.contype = 'p'
WHERE c.relkind = 'r'
  AND n.nspname NOT IN ('pg_catalog', 'information_schema')
  AND n.nspname NOT LIKE 'pg_toast%';
RESET allow_system_table_mods;
