// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	
	private final Server server;
	private final String name;
	private final List<String> permissions;
	private GameMode gameMode = GameMode.SURVIVAL;
	
	public Player(Server server, String name, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}
	
	public Server getServer() {
		return server;
	}
	
	public String getDisplayName() {
		return name;
	}
	
	/**
	 * Only nodes listed at join count; Bukkit also grants defaults and op permissions.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
	
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
