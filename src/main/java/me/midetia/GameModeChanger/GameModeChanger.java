/*
 * Handles a "gm" chat command that switches the sender or another online player between survival
 * and creative. The plugin also logs when it is enabled or disabled and registers an event
 * listener when enabled. A command passes these checks in order: the sender must be a player, the
 * command must be "gm", and the sender needs "gamemode.change". The argument count then picks the
 * sender (one argument) or a named player (two), and the first argument picks the mode change,
 * each with its own permission node.
 */
package me.midetia.GameModeChanger;

import java.util.logging.Logger;

import me.midetia.GameModeChangerListener.GameModeChangerListener;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GameModeChanger extends JavaPlugin {
	
	/**
	 * Logger named "Minecraft", so these messages go to the server's main log.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	public static GameModeChanger plugin;
	/**
	 * Built along with the plugin object; it receives no events until onEnable registers it.
	 */
	public final GameModeChangerListener blockListener = new GameModeChangerListener();
	
	public void onEnable() {
		
		// Name and version come from the plugin's description file.
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + ": is now enabled!");
		
		PluginManager pm = this.getServer().getPluginManager();
		// Registers the listener under this plugin, so Bukkit delivers its events only after this
		// call.
		pm.registerEvents(blockListener, this);
	}
	
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + ": is now disabled!");
	}
	
	/**
	 * A false return tells Bukkit the command failed, and Bukkit then shows the command's usage
	 * text from the plugin description, so every error path below both sends a message and returns
	 * false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		//Sender is the person who sent the command.
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Error: Only a player can use this command!");
			return false;
		}
		
		Player player = (Player)sender;
		
		// Any other command registered to this plugin falls through to the final return false.
		if(cmd.getName().equalsIgnoreCase("gm")) {
			
			// This node gates every sub-option, so a player also needs the specific node checked
			// further down.
			if(player.hasPermission("gamemode.change")) {
				
				// With one argument, the sender's own game mode is changed.
				if (args.length == 1) {
					
					if(!(player instanceof Player)) {
						player.sendMessage(ChatColor.RED + "Error: That player is either not online or does not exist!");
						return false;
					}
					
					// The match ignores case, so "CRE" and "Cre" both select creative.
					if(args[0].equalsIgnoreCase("cre")) {
						
						if(player.hasPermission("gamemode.creative.self")) {
							// Only a player in survival is switched; any other current mode takes
							// the error branch.
							if(player.getGameMode() == GameMode.SURVIVAL) {
								player.setGameMode(GameMode.CREATIVE);
								player.sendMessage(ChatColor.RED + "You are now in " + ChatColor.GOLD + "Creative Mode");
								return true;
							} else {
								player.sendMessage(ChatColor.RED + "Error: You are already in Creative Mode!");
								return false;
							}
						} else {
							player.sendMessage(ChatColor.RED + "Error: You do not have permission to change your gamemode!");
							return false;
						}
					}
					
					if(args[0].equalsIgnoreCase("sur")) {
						
						if(player.hasPermission("gamemode.survival.self")) {
							if(player.getGameMode() == GameMode.CREATIVE) {
								player.setGameMode(GameMode.SURVIVAL);
								player.sendMessage(ChatColor.RED + "You are now in " + ChatColor.GOLD + "Survival Mode");
								return true;
							} else {
								player.sendMessage(ChatColor.RED + "Error: You are already in Survival Mode!");
								return false;
							}
						} else {
							player.sendMessage(ChatColor.RED + "Error: You do not have permission to change your gamemode!");
							return false;
						}
					}
					
					// Toggle flips creative to survival and survival to creative, checking
					// creative first.
					if(args[0].equalsIgnoreCase("toggle")) {
						
						if(player.hasPermission("gamemode.toggle.self")) {
							if(player.getGameMode() == GameMode.CREATIVE) {
								player.setGameMode(GameMode.SURVIVAL);
								player.sendMessage(ChatColor.RED + "You are now in " + ChatColor.GOLD + "Survival Mode");
								return true;
							}
							// This runs only if the creative check above did not return, so a
							// player never flips twice in one call.
							if(player.getGameMode() == GameMode.SURVIVAL) {
								player.setGameMode(GameMode.CREATIVE);
								player.sendMessage(ChatColor.RED + "You are now in " + ChatColor.GOLD + "Creative Mode");
								return true;
							}
						} else {
							player.sendMessage(ChatColor.RED + "Error: You do not have Permission to toggle your gamemode!");
							return false;
						}
					}
				} else if(args.length == 2) {

					if(args[0].equalsIgnoreCase("cre")) {
						// Looks up an online player by name; Bukkit's getPlayer can also match a
						// name prefix.
						Player targetplayer = player.getServer().getPlayer(args[1]);

						// A null result means no online match, so the target is never dereferenced
						// when absent. This lookup runs before the permission check.
						if(targetplayer == null) {
							player.sendMessage(ChatColor.RED + "Error: That player is either not online or does not exist!");
							return false;
						}
						
						// This is a separate node from the self node, so changing another player's
						// mode needs "gamemode.creative.player".
						if(player.hasPermission("gamemode.creative.player")) {
							if(targetplayer.getGameMode() == GameMode.SURVIVAL) {
								targetplayer.setGameMode(GameMode.CREATIVE);
								player.sendMessage(ChatColor.RED + "The player " + ChatColor.GREEN + targetplayer.getDisplayName() + ChatColor.RED + " is now in " + ChatColor.GOLD + "Creative Mode");
								// Both players are told, and each message names the other by
								// display name.
								targetplayer.sendMessage(ChatColor.RED + "You are now in" + ChatColor.GOLD + " Creative Mode" + ChatColor.RED + " by " + ChatColor.GREEN + player.getDisplayName());
								return true;
							} else {
								player.sendMessage(ChatColor.RED + "Error: " + targetplayer.getDisplayName() + " is already in" + ChatColor.GOLD + " Creative Mode" + ChatColor.RED + "!");
								return false;
							}
						} else {
							player.sendMessage(ChatColor.RED + "Error: You do not have permission to change your gamemode!");
							return false;
						}
					}
					
					if(args[0].equalsIgnoreCase("sur")) {
						Player targetplayer = player.getServer().getPlayer(args[1]);
						
						if(targetplayer == null) {
							player.sendMessage(ChatColor.RED + "Error: That player is either not online or does not exist!");
							return false;
						}
						
						if(player.hasPermission("gamemode.survival.player")) {
							if(targetplayer.getGameMode() == GameMode.CREATIVE) {
								targetplayer.setGameMode(GameMode.SURVIVAL);
								player.sendMessage(ChatColor.RED + "The player " + ChatColor.GREEN + targetplayer.getDisplayName() + ChatColor.RED + " is now in " + ChatColor.GOLD + "Survival Mode");
								targetplayer.sendMessage(ChatColor.RED + "You are now in" + ChatColor.GOLD + " Survival Mode" + ChatColor.RED + " by " + ChatColor.GREEN + player.getDisplayName());
								return true;
							} else {
								player.sendMessage(ChatColor.RED + "Error: " + targetplayer.getDisplayName() + " is already in" + ChatColor.GOLD + " Survival Mode" + ChatColor.RED + "!");
								return false;
							}
						} else {
							player.sendMessage(ChatColor.RED + "Error: You do not have permission to change your gamemode!");
							return false;
						}
					}
					
					if(args[0].equalsIgnoreCase("toggle")) {
						Player targetplayer = player.getServer().getPlayer(args[1]);
						
						if(targetplayer == null) {
							player.sendMessage(ChatColor.RED + "Error: That player is either not online or does not exist!");
							return false;
						}
						
						// Changes the target's mode without sending any chat message, and returns
						// true on either flip.
						if(player.hasPermission("gamemode.toggle.player")) {
							if(targetplayer.getGameMode() == GameMode.CREATIVE) {
								targetplayer.setGameMode(GameMode.SURVIVAL);
								return true;
							}
							if(targetplayer.getGameMode() == GameMode.SURVIVAL) {
								targetplayer.setGameMode(GameMode.CREATIVE);
								return true;
							}
						} else {
							player.sendMessage(ChatColor.RED + "Error: You do not have permission to toggle your gamemode!");
							return false;
						}
					}
				}
			} else {
				player.sendMessage(ChatColor.RED + "Error: You do not have permission to change your gamemode!");
				return false;
			}
		}
	
		// Reached when the command is not "gm", or when no branch above has returned, such as an
		// unrecognized first argument or three or more arguments.
		return false;
	}
}
