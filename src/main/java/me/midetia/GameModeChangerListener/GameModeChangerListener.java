/*
 * An event listener that declares no handler methods, so it reacts to no events.
 */
package me.midetia.GameModeChangerListener;

import org.bukkit.event.Listener;

public class GameModeChangerListener implements Listener {
}
