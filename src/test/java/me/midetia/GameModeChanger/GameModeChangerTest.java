/*
 * Drives the plug-in through the stub Server: each test joins players with permission nodes, loads
 * the plug-in named in plugin.yml, dispatches lines of sender, command and arguments, then checks
 * the boolean result and the player's game mode.
 */
package me.midetia.GameModeChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class GameModeChangerTest {
	
	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh server, player
	 * map and plug-in.
	 */
	private final Server server = new Server();
	
	@Test
	public void enableRegistersTheListener() throws Exception {
		GameModeChanger plugin = (GameModeChanger) server.load();
		// blockListener is expected to be the only listener registered during onEnable.
		assertEquals(Collections.singletonList(plugin.blockListener), server.getPluginManager().listeners);
	}
	
	@Test
	public void changesOwnMode() throws Exception {
		// The name comes before =, then comma-separated permission nodes.
		Player alice = server.join("alice=gamemode.change,gamemode.creative.self,gamemode.toggle.self");
		server.load();
		assertTrue(server.dispatch("alice gm cre"));
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		// Repeating the mode already held is expected to fail.
		assertFalse(server.dispatch("alice gm cre"));
		assertFalse(server.dispatch("alice gm sur"));
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		// dispatch strips the leading slash, so /gm reaches the same command.
		assertTrue(server.dispatch("alice /gm toggle"));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
	}
	
	@Test
	public void changesAnotherPlayersMode() throws Exception {
		server.join("alice=gamemode.change,gamemode.creative.player,gamemode.toggle.player");
		Player bob = server.join("bob");
		server.load();
		assertFalse(server.dispatch("console gm cre bob"));
		// Bob matches bob because the server's player map ignores case.
		assertTrue(server.dispatch("alice gm cre Bob"));
		assertEquals(GameMode.CREATIVE, bob.getGameMode());
		assertFalse(server.dispatch("alice gm sur bob"));
		assertFalse(server.dispatch("alice gm toggle carol"));
		assertEquals(GameMode.CREATIVE, bob.getGameMode());
		assertTrue(server.dispatch("alice gm toggle bob"));
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
	}
	
	@Test
	public void refusesWithoutChangeNode() throws Exception {
		Player carol = server.join("carol=gamemode.creative.self");
		server.load();
		assertFalse(server.dispatch("carol gm cre"));
		assertEquals(GameMode.SURVIVAL, carol.getGameMode());
	}
}
