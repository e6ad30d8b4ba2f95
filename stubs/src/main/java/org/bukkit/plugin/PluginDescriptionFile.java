// Stand-in for the Bukkit API (not the real server): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	/** "author" first, then the "authors" list. */
	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		List<String> authors = new ArrayList<>();
		if (yml.containsKey("author")) {
			authors.add((String) yml.get("author"));
		}
		if (yml.containsKey("authors")) {
			authors.addAll((List<String>) yml.get("authors"));
		}
		return authors;
	}
}
