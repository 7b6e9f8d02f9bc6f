// Stand-in for a Minecraft server with the Bukkit API: loads the plug-in and hands it typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new TreeMap<String, Player>(String.CASE_INSENSITIVE_ORDER);
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}
	};
	
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String arg : args) {
			server.join(arg);
		}
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.dispatch(line);
		}
		server.plugin.onDisable();
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public Player getPlayer(String name) {
		return players.get(name);
	}
	
	public Player join(String arg) {
		String[] words = arg.split("[=,]");
		Player player = new Player(this, words[0], Arrays.asList(words).subList(1, words.length));
		players.put(words[0], player);
		return player;
	}
	
	public JavaPlugin load() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		return plugin;
	}
	
	public boolean dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayer(words[0]);
		if (sender == null) {
			System.out.println("Player " + words[0] + " is not online.");
			return false;
		}
		// Only command names from plugin.yml are matched. Unlike Bukkit, aliases and a command's
		// permission property are not checked, and a false result sends no usage message.
		String label = words.length > 1 ? words[1].replaceFirst("^/", "") : "";
		for (String name : plugin.getDescription().getCommands().keySet()) {
			if (name.equalsIgnoreCase(label)) {
				return plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
		System.out.println("Unknown command: " + label);
		return false;
	}
}
