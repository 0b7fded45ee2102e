package com.google.schemaconversion.converter;

import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.target.TargetDefinition;

import java.util.Properties;

/**
 * Converts a source definition into a target definition, configured by properties.
 */
public interface Converter<S extends TargetDefinition, T extends RdbmSourceDefinition> {
  S convert(T sourceDefinition, Properties converterConfigurationProperties);
}
