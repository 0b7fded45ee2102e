-- Vertica stand-in: gives a PostgreSQL database the schema v_catalog with the catalog views that
-- VerticaConnector reads, computed from PostgreSQL's own catalog for the user schemas, with the
-- column names the Vertica*Info records read and values spelled as Vertica gives them. No
-- Vertica server can be had here; the driver beside this file sends jdbc:vertica: URLs to
-- PostgreSQL. Load it into the database that the connector reaches.
CREATE SCHEMA IF NOT EXISTS v_catalog;

CREATE OR REPLACE VIEW v_catalog.user_schemata AS
SELECT n.oid AS schema_id, n.nspname AS schema_name, r.rolname AS schema_owner
FROM pg_namespace n JOIN pg_roles r ON r.oid = n.nspowner
WHERE n.nspname NOT IN ('v_catalog', 'information_schema') AND n.nspname NOT LIKE 'pg\_%';

CREATE OR REPLACE VIEW v_catalog.schemata AS
SELECT schema_id, schema_name, schema_owner, false AS is_system_schema
FROM v_catalog.user_schemata;

CREATE OR REPLACE VIEW v_catalog.columns AS
SELECT c.oid AS table_id, s.schema_name AS table_schema, c.relname AS table_name,
       a.attname AS column_name, a.attnum AS ordinal_position,
       CASE WHEN t.typname = 'varchar' THEN 'varchar(' || (a.atttypmod - 4) || ')'
            WHEN t.typname = 'bpchar' THEN 'char(' || (a.atttypmod - 4) || ')'
            WHEN t.typname = 'numeric' AND a.atttypmod > 0
              THEN 'numeric(' || ((a.atttypmod - 4) >> 16) || ',' || ((a.atttypmod - 4) & 65535) || ')'
            WHEN t.typname IN ('int2', 'int4', 'int8') THEN 'int'
            WHEN t.typname = 'float8' THEN 'float'
            WHEN t.typname = 'bool' THEN 'boolean'
            WHEN t.typname = 'text' THEN 'long varchar'
            ELSE t.typname END AS data_type,
       CASE WHEN t.typname IN ('varchar', 'bpchar') THEN a.atttypmod - 4
            WHEN t.typname = 'numeric' AND a.atttypmod > 0 THEN (a.atttypmod - 4) >> 16
            WHEN t.typname IN ('int2', 'int4', 'int8') THEN 8
            WHEN t.typlen > 0 THEN t.typlen END AS data_type_length,
       CASE WHEN t.typname IN ('varchar', 'bpchar') THEN a.atttypmod - 4 END
         AS character_maximum_length,
       CASE WHEN t.typname = 'numeric' AND a.atttypmod > 0 THEN (a.atttypmod - 4) >> 16 END
         AS numeric_precision,
       CASE WHEN t.typname = 'numeric' AND a.atttypmod > 0 THEN (a.atttypmod - 4) & 65535 END
         AS numeric_scale,
       CASE WHEN a.attnotnull THEN 'NO' ELSE 'YES' END AS is_nullable,
       pg_get_expr(d.adbin, d.adrelid) AS column_default,
       a.attidentity <> '' AS is_identity,
       false AS is_system_table
FROM pg_class c
JOIN v_catalog.user_schemata s ON s.schema_id = c.relnamespace
JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum > 0 AND NOT a.attisdropped
JOIN pg_type t ON t.oid = a.atttypid
LEFT JOIN pg_attrdef d ON d.adrelid = c.oid AND d.adnum = a.attnum
WHERE c.relkind = 'r';

CREATE OR REPLACE VIEW v_catalog.views AS
SELECT c.oid AS table_id, s.schema_name AS table_schema, c.relname AS table_name,
       pg_get_viewdef(c.oid) AS view_definition, false AS is_system_view
FROM pg_class c JOIN v_catalog.user_schemata s ON s.schema_id = c.relnamespace
WHERE c.relkind = 'v';

-- One projection per index, anchored on its table and segmented by a hash of its columns.
CREATE OR REPLACE VIEW v_catalog.projections AS
SELECT i.indexrelid AS projection_id, ic.relname AS projection_name,
       s.schema_name AS projection_schema, tc.oid AS anchor_table_id,
       tc.relname AS anchor_table_name, true AS is_segmented,
       'hash(' || (SELECT string_agg(tc.relname || '.' || a.attname, ', ' ORDER BY k.ord)
                   FROM unnest(i.indkey::int2[]) WITH ORDINALITY AS k(attnum, ord)
                   JOIN pg_attribute a ON a.attrelid = tc.oid AND a.attnum = k.attnum)
         || ')' AS segment_expression
FROM pg_index i
JOIN pg_class ic ON ic.oid = i.indexrelid
JOIN pg_class tc ON tc.oid = i.indrelid
JOIN v_catalog.user_schemata s ON s.schema_id = tc.relnamespace;

CREATE OR REPLACE VIEW v_catalog.constraint_columns AS
SELECT con.oid AS constraint_id, con.conname AS constraint_name, con.contype AS constraint_type,
       s.schema_name AS table_schema, tc.oid AS table_id, tc.relname AS table_name,
       a.attname AS column_name, rc.relname AS reference_table_name, true AS is_enabled
FROM pg_constraint con
JOIN pg_class tc ON tc.oid = con.conrelid
JOIN v_catalog.user_schemata s ON s.schema_id = tc.relnamespace
JOIN pg_attribute a ON a.attrelid = tc.oid AND a.attnum = ANY (con.conkey)
LEFT JOIN pg_class rc ON rc.oid = con.confrelid;

CREATE OR REPLACE VIEW v_catalog.user_procedures AS
SELECT p.proname AS procedure_name, pg_get_function_arguments(p.oid) AS procedure_arguments,
       s.schema_name
FROM pg_proc p JOIN v_catalog.user_schemata s ON s.schema_id = p.pronamespace
WHERE p.prokind = 'p';

CREATE OR REPLACE VIEW v_catalog.user_functions AS
SELECT s.schema_name, p.proname AS function_name, p.prosrc AS function_definition,
       pg_get_function_arguments(p.oid) AS function_argument_type,
       pg_get_function_result(p.oid) AS function_return_type,
       CASE p.provolatile WHEN 'i' THEN 'immutable' WHEN 's' THEN 'stable' ELSE 'volatile' END
         AS volatility,
       p.proisstrict AS is_strict, r.rolname AS owner
FROM pg_proc p
JOIN v_catalog.user_schemata s ON s.schema_id = p.pronamespace
JOIN pg_roles r ON r.oid = p.proowner
WHERE p.prokind = 'f';

CREATE OR REPLACE VIEW v_catalog.sequences AS
SELECT q.schemaname AS sequence_schema, q.sequencename AS sequence_name,
       q.sequenceowner AS owner_name, q.increment_by, q.min_value AS minimum,
       q.max_value AS maximum, q.last_value AS current_value, q.cycle AS allow_cycle
FROM pg_sequences q JOIN v_catalog.user_schemata s ON s.schema_name = q.schemaname;

-- PostgreSQL has no text indexes of Vertica's kind: this list is always empty.
CREATE OR REPLACE VIEW v_catalog.text_indices AS
SELECT NULL::bigint AS index_id, NULL::text AS index_name, NULL::text AS index_schema_name,
       NULL::bigint AS source_table_id, NULL::text AS source_table_name,
       NULL::text AS source_table_schema_name
WHERE false;

-- Like Vertica's catalog, it can be read by every user.
GRANT USAGE ON SCHEMA v_catalog TO PUBLIC;
GRANT SELECT ON ALL TABLES IN SCHEMA v_catalog TO PUBLIC;
