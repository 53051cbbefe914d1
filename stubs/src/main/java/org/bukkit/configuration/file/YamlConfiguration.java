// Stand-in for the Bukkit API (stubs/, see README.md): settings read from and written to a YAML file by SnakeYAML; item stacks in them survive.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads and writes the whole settings tree with SnakeYAML, turning item stacks into marked
 * sections and back; only item stacks are converted, while Bukkit converts any registered
 * ConfigurationSerializable class.
 */
public class YamlConfiguration extends FileConfiguration {
	private static final String ITEM = "org.bukkit.inventory.ItemStack";

	/** The file's settings; none when it is missing. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Object data = fromYaml(new Yaml().load(reader));
				if (data instanceof Map) config.root = (Map<String, Object>) data;
			}
			catch (IOException e) {
				// Bukkit's loadConfiguration logs an unreadable file and returns empty settings;
				// this stub throws instead.
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
		return config;
	}

	@Override
	protected void write(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(toYaml(root), writer);
		}
	}

	/** An item stack is written as a section marked "==", with its type and amount. */
	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			ItemStack stack = (ItemStack) value;
			Map<String, Object> section = new LinkedHashMap<String, Object>();
			section.put("==", ITEM);
			section.put("type", stack.getType() != null ? stack.getType().name() : stack.getTypeId());
			section.put("amount", stack.getAmount());
			return section;
		}
		if (value instanceof Map) {
			Map<Object, Object> section = new LinkedHashMap<Object, Object>();
			((Map<?, ?>) value).forEach((key, child) -> section.put(key, toYaml(child)));
			return section;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			((List<?>) value).forEach(child -> list.add(toYaml(child)));
			return list;
		}
		return value;
	}

	private static Object fromYaml(Object value) {
		if (value instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) value;
			if (ITEM.equals(map.get("=="))) {
				Object type = map.get("type");
				int id = type instanceof Number ? ((Number) type).intValue() : Material.valueOf(type.toString()).getId();
				Object amount = map.get("amount");
				return new ItemStack(id, amount instanceof Number ? ((Number) amount).intValue() : 1);
			}
			Map<Object, Object> section = new LinkedHashMap<Object, Object>();
			map.forEach((key, child) -> section.put(key, fromYaml(child)));
			return section;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			((List<?>) value).forEach(child -> list.add(fromYaml(child)));
			return list;
		}
		return value;
	}
}
