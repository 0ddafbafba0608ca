package cat.gay.spherret.plugins.biometp;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds one YAML file path and the configuration last loaded from it.
 */
public class NewYAML {

	private YamlConfiguration yamlFile;
	private File file;

	public NewYAML(File dataFile) {
		file = dataFile;
	}

	/**
	 * Generates a new {@link org.bukkit.configuration.file.YamlConfiguration YamlConfiguration} using  {@link org.bukkit.configuration.file.YamlConfiguration#loadConfiguration(File file)  YamlConfiguration.loadConfiguration(File);} and saves it to the variable yamlFile in the {@link cat.gay.spherret.plugins.biometp.NewYAML NewYAML} class.
	 * Returns the newly generated {@link org.bukkit.configuration.file.YamlConfiguration YamlConfiguration} variable.
	 * Returns null if something goes wrong or fails.
	 * @return YamlConfiguration - If succeeded. Null - If failed.
	 */
	public YamlConfiguration newYaml() {
		// Creates an empty file first so that loading always reads an existing file.
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// On failure the previously loaded configuration, if any, stays in yamlFile.
				return null;
			}
		}
		yamlFile = YamlConfiguration.loadConfiguration(file);
		return yamlFile;
	}

	/**
	 * Deletes the generated YAML file.
	 * @return True - If succeeded. (It will always return true.)
	 */
	public boolean deleteYaml() {
		// The result of delete is ignored, so true is returned whether or not the file was
		// removed.
		file.delete();
		return true;
	}

	/**
	 * Returns the File variable.
	 * @return File - Returns the current file.
	 */
	public File getFile() {
		return file;
	}

	/**
	 * Returns if its a {@link org.bukkit.configuration.ConfigurationSection ConfigurationSection}.
	 * @param cs - The ConfigurationSection to check in.
	 * @return true - If the path is valid. False - If isn't valid.
	 */
	public boolean exists(ConfigurationSection cs) {
		if(cs.getRoot().isConfigurationSection(cs.getCurrentPath())) {
			return true;
		}
		return false;
	}
}
