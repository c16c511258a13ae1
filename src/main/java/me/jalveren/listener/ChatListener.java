/*
 * Sets each chat line's prefix from the sender's rank, re-reading Prefixes.yml on every message.
 * Permissions.yml and Groups.yml are read too, but only when Chat.Enable is true. Operators are
 * checked first and get the Op prefix. Everyone else is tested against the ranks from Owner down
 * to Premium, and a rank matches on either its permission node or its PermissionsEx group. The
 * first rank that matches supplies the prefix. A player who matches none gets the Member prefix.
 * Because the files are loaded on each event, edits to them apply to the next chat line without a
 * reload.
 */
package me.jalveren.listener;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ChatListener implements Listener {
	

	// There are the Presuffixes
	// They can have every chatcolor you want by using & like example: &r and so on...
	
	@EventHandler
	public void onASyncPlayerChat(AsyncPlayerChatEvent asyncChat) {
		// The player is the player who have send a message
		Player player = asyncChat.getPlayer();
		// File & YamlConfiguration is witch files do you want to get out and set YamlConfiguration to the file
		File file = new File("plugins//Prefix-System//Prefixes.yml");

		// Value initializing
		String message = asyncChat.getMessage();
		// If Chat.Enable is absent, getBoolean returns false, and the event's format is left
		// untouched, so the server's default chat format is used.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// Chat-Values
		if(cfg.getBoolean("Chat.Enable") == true) {
		// Replaces the % of the message because string format wont work with that sign		
		if(message.contains("%")) {
			// The message is concatenated straight into the format string, which the server later
			// runs through String.format, so a lone % would be read as a format specifier;
			// doubling escapes it, e.g. "50%" becomes "50%%" and prints back as "50%".
			message = message.replace("%", "%%");
			
			// Keeps the event's message text in step with the escaped text that is placed in the
			// format below.
			asyncChat.setMessage(message);
		}
		

		// Turns &-style colour codes into section-sign codes, e.g. "&8: &f" becomes "§8: §f";
		// getString returns null for a missing key, so every Chat.* key read here must exist for
		// these calls to succeed.
		String suffix = cfg.getString("Chat.Suffix").replace("&", "§");

		
		// Used only for server operators, whatever ranks they also hold.
		String op = cfg.getString("Chat.Op").replaceAll("&", "§");
		
		// The prefixes are read in the same order as the rank checks below, highest rank first.
		String owner = cfg.getString("Chat.Owner").replaceAll("&", "§");
		String admin = cfg.getString("Chat.Admin").replaceAll("&", "§");

		String hdev = cfg.getString("Chat.Head-Developer").replaceAll("&", "§");
		String dev = cfg.getString("Chat.Developer").replaceAll("&", "§");
		String jrdev = cfg.getString("Chat.JrDeveloper").replaceAll("&", "§");

		String srmod = cfg.getString("Chat.SrModerator").replaceAll("&", "§");
		String mod = cfg.getString("Chat.Moderator").replaceAll("&", "§");
		String jrmod = cfg.getString("Chat.JrModerator").replaceAll("&", "§");

		String hbuilder = cfg.getString("Chat.Head-Builder").replaceAll("&", "§");
		String builder = cfg.getString("Chat.Builder").replaceAll("&", "§");
		String jrbuilder = cfg.getString("Chat.JrBuilder").replaceAll("&", "§");

		String sup = cfg.getString("Chat.Supporter").replaceAll("&", "§");
		String jrsup = cfg.getString("Chat.JrSupporter").replaceAll("&", "§");

		String yt = cfg.getString("Chat.Youtuber").replaceAll("&", "§");
		
		String premplus = cfg.getString("Chat.PremiumPlus").replaceAll("&", "§");
		String ultimate = cfg.getString("Chat.Ultimate").replaceAll("&", "§");
		String diamond = cfg.getString("Chat.Diamond").replaceAll("&", "§");
		String emerald = cfg.getString("Chat.Emerald").replaceAll("&", "§");
		String ultra = cfg.getString("Chat.Ultra").replaceAll("&", "§");
		String elite = cfg.getString("Chat.Elite").replaceAll("&", "§");
		String premium = cfg.getString("Chat.Premium").replaceAll("&", "§");
		
		String member = cfg.getString("Chat.Member").replaceAll("&", "§");
		
		// Permission-Values
		
		File perms = new File("plugins///Prefix-System//Permissions.yml");
		// Permissions.yml maps each rank name, at top level with no "Chat." section, to the
		// permission node that grants that rank's prefix.
		YamlConfiguration perm = YamlConfiguration.loadConfiguration(perms);
		String ownerperm = perm.getString("Owner");
		String adminperm = perm.getString("Admin");
		String hdevperm = perm.getString("Head-Developer");
		String devperm = perm.getString("Developer");
		String jrdevperm = perm.getString("JrDeveloper");
		String srmodperm = perm.getString("SrModerator");
		String modperm = perm.getString("Moderator");
		String jrmodperm = perm.getString("JrModerator");
		String hbuildperm = perm.getString("Head-Builder");
		String buildperm = perm.getString("Builder");
		String jrbuildperm = perm.getString("JrBuilder");
		String supperm = perm.getString("Supporter");
		String jrsupperm = perm.getString("JrSupporter");
		String ytperm = perm.getString("Youtuber");
		String premplusperm = perm.getString("PremiumPlus");
		String ultimateperm = perm.getString("Ultimate");
		String diamondperm = perm.getString("Diamond");
		String emeraldperm = perm.getString("Emerald");
		String ultraperm = perm.getString("Ultra");
		String eliteperm = perm.getString("Elite");
		String premperm = perm.getString("Premium");
		
		// Group-Values
		
		File group = new File("plugins///Prefix-System//Groups.yml");
		// Groups.yml maps the same rank names to PermissionsEx group names, so a player can earn a
		// rank through either a permission or a group membership.
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(group);
		String ownergroup = groups.getString("Owner");
		String admingroup = groups.getString("Admin");
		String hdevgroup = groups.getString("Head-Developer");
		String devgroup = groups.getString("Developer");
		String jrdevgroup = groups.getString("JrDeveloper");
		String srmodgroup = groups.getString("SrModerator");
		String modgroup = groups.getString("Moderator");
		String jrmodgroup = groups.getString("JrModerator");
		String hbuildgroup = groups.getString("Head-Builder");
		String buildgroup = groups.getString("Builder");
		String jrbuildgroup = groups.getString("JrBuilder");
		String supgroup = groups.getString("Supporter");
		String jrsupgroup = groups.getString("JrSupporter");
		String ytgroup = groups.getString("Youtuber");
		
		String premplusgroup = groups.getString("PremiumPlus");
		String ultimategroup = groups.getString("Ultimate");
		String diamondgroup = groups.getString("Diamond");
		String emeraldgroup = groups.getString("Emerald");
		String ultragroup = groups.getString("Ultra");
		String elitegroup = groups.getString("Elite");
		String premiumgroup = groups.getString("Premium");

		
		
		// Checked before any rank, so an operator who is also in the Owner group still gets the Op
		// prefix.
		if(player.isOp()) {
			// The result holds no format specifiers, only literal text, e.g. op "§4Op §7", name
			// "Steve", suffix "§8: §f" and message "hi" give "§4Op §7Steve§8: §fhi".
			asyncChat.setFormat(op + player.getName() + suffix + message);
		}else
		if(!player.hasPermission(ownerperm) && !PermissionsEx.getUser(player).inGroup(ownergroup)) {
			if(!player.hasPermission(adminperm) && !PermissionsEx.getUser(player).inGroup(admingroup)) {
				if(!player.hasPermission(hdevperm) && !PermissionsEx.getUser(player).inGroup(hdevgroup)) {
					if(!player.hasPermission(devperm) && !PermissionsEx.getUser(player).inGroup(devgroup)) {
						if(!player.hasPermission(jrdevperm) && !PermissionsEx.getUser(player).inGroup(jrdevgroup)) {
							if(!player.hasPermission(srmodperm) && !PermissionsEx.getUser(player).inGroup(srmodgroup)) {
								if(!player.hasPermission(modperm) && !PermissionsEx.getUser(player).inGroup(modgroup)) {
									if(!player.hasPermission(jrmodperm)  && !PermissionsEx.getUser(player).inGroup(jrmodgroup)) {
										if(!player.hasPermission(hbuildperm)  && !PermissionsEx.getUser(player).inGroup(hbuildgroup)) {
											if(!player.hasPermission(buildperm)  && !PermissionsEx.getUser(player).inGroup(buildgroup)) {
												if(!player.hasPermission(jrbuildperm)  && !PermissionsEx.getUser(player).inGroup(jrbuildgroup)) {
													if(!player.hasPermission(supperm)  && !PermissionsEx.getUser(player).inGroup(supgroup)) {
														if(!player.hasPermission(jrsupperm)  && !PermissionsEx.getUser(player).inGroup(jrsupgroup)) {
															if(!player.hasPermission(ytperm)  && !PermissionsEx.getUser(player).inGroup(ytgroup)) {
																if(!player.hasPermission(premplusperm)  && !PermissionsEx.getUser(player).inGroup(premplusgroup)) {
																	if(!player.hasPermission(ultimateperm)  && !PermissionsEx.getUser(player).inGroup(ultimategroup)) {
																		if(!player.hasPermission(diamondperm)  && !PermissionsEx.getUser(player).inGroup(diamondgroup)) {
																			if(!player.hasPermission(emeraldperm)  && !PermissionsEx.getUser(player).inGroup(emeraldgroup)) {
																				if(!player.hasPermission(ultraperm)  && !PermissionsEx.getUser(player).inGroup(ultragroup)) {
																					if(!player.hasPermission(eliteperm)  && !PermissionsEx.getUser(player).inGroup(elitegroup)) {
																						if(!player.hasPermission(premperm)  && !PermissionsEx.getUser(player).inGroup(premiumgroup)) {
																							// Reached only when all 21 rank tests fail, so
																							// Member is the fallback prefix.
																							asyncChat.setFormat(member + player.getName() + suffix + message);
																						}else {
																							asyncChat.setFormat(premium + player.getName() + suffix + message);
																						}
																					}else {
																						asyncChat.setFormat(elite + player.getName() + suffix + message);
																					}
																				}else {
																					asyncChat.setFormat(ultra + player.getName() + suffix + message);
																				}
																			}else {
																				asyncChat.setFormat(emerald + player.getName() + suffix + message);
																			}
																		}else {
																			asyncChat.setFormat(diamond + player.getName() + suffix + message);
																		}
																	}else {
																	asyncChat.setFormat(ultimate + player.getName() + suffix + message);
																	}
																}else {
																	asyncChat.setFormat(premplus + player.getName() + suffix + message);
																}
																
															}else {
																asyncChat.setFormat(yt + player.getName() + suffix + message);
															}
															
														}else {
															asyncChat.setFormat(jrsup + player.getName() + suffix + message);
														}
														
													}else {
														asyncChat.setFormat(sup + player.getName() + suffix + message);
													}

												}else {
													asyncChat.setFormat(jrbuilder + player.getName() + suffix + message);
												}
												
											}else {
												asyncChat.setFormat(builder + player.getName() + suffix + message);
											}											
										}else {
											asyncChat.setFormat(hbuilder + player.getName() + suffix + message);
										}
										
									}else {
										asyncChat.setFormat(jrmod + player.getName() + suffix + message);
									}
									
								}else {
									asyncChat.setFormat(mod + player.getName() + suffix +  message);
								}
							
							}else {
								asyncChat.setFormat(srmod + player.getName() + suffix + message);
							}
							
						}else {
							asyncChat.setFormat(jrdev + player.getName() + suffix + message);
						}
					
					}else {
						asyncChat.setFormat(dev + player.getName() + suffix + message);
					}
				
				}else {
					asyncChat.setFormat(hdev + player.getName() + suffix + message);
				}
			
			}else {
				asyncChat.setFormat(admin + player.getName() + suffix + message);
			}
		
		}else {
		asyncChat.setFormat(owner + player.getName() + suffix + message);
		}		
		}		
	}
}
