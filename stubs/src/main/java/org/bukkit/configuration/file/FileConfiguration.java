package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stands in for Bukkit's FileConfiguration: settings by name, kept in a YAML file.
public class FileConfiguration{
	/**
	 * Keys are flat, so a dotted path names one top-level key, where Bukkit reads dots as nested
	 * sections.
	 */
	private final Map <String, Object> values = new LinkedHashMap <String, Object>();

	public double getDouble( String path, double def){
		Object value = values.get( path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public void set( String path, Object value){
		values.put( path, value);
	}

	public void load( File file) throws IOException{
		if( file.exists()){
			Reader reader = new FileReader( file);
			Map <String, Object> read = new Yaml().load( reader);
			reader.close();
			if( read != null){
				values.putAll( read);
			}
		}
	}

	public void save( File file) throws IOException{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK);
		Writer writer = new FileWriter( file);
		new Yaml( options).dump( values, writer);
		writer.close();
	}
}
