/*
 * Stores named warps and one home per player as block coordinates in the plugin config, and
 * teleports players back to them on command. onCommand picks a branch by command label and
 * permission, reads or writes keys under Teleports.Warps.<name> and Teleports.Homes.<playername>,
 * and replies in chat. setwarp and sethome save the config at once, while deletions change only
 * the in-memory config until the next saveConfig, such as the one in onDisable. Only x, y and z
 * are kept, so teleports land in whatever world the player is in at that moment.
 */
package me.mivetec.fastteleportation;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FastTeleportation extends JavaPlugin{
    public FastTeleportation plugin;
  
   /**
    * Saving here writes warp and home deletions to disk, since those commands change only the
    * config held in memory.
    */
   public void onDisable() {
     getLogger().info("FastTeleportation has been disabled");
     saveConfig();
    }
  
  public void onEnable(){
       getLogger().info("FastTeleportation has been enabled");
       // copyDefaults copies any default values into the live config so that the following
       // saveConfig writes them to the file.
       getConfig().options().copyDefaults(true);
       saveConfig();
  }
  
  /**
   * One if/else chain covers every command. A branch runs only if both its label and its
   * permission match. Otherwise control falls through to the next label test and finally to the
   * return at the end. Non-player senders are refused before any branch runs.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
      if(!(sender instanceof Player)) return false;
      Player player = (Player) sender;
    
      // SETWARP COMMAND
      if(commandLabel.equalsIgnoreCase("setwarp") && player.hasPermission("fastteleportation.setwarp")){
          if(args.length==1){
             String warpName = args[0];
              // Coordinates are rounded down to the block, so standing at x = -3.7 stores -4.0,
              // not -3.0.
              double warpX = player.getLocation().getBlockX();
              double warpY = player.getLocation().getBlockY();
              double warpZ = player.getLocation().getBlockZ();
              
              // Keys are built from the raw argument, and Bukkit treats '.' as a path separator,
              // so a name containing dots is stored as deeper nested sections.
              getConfig().set("Teleports.Warps." + warpName + '.' + "x", warpX);
              getConfig().set("Teleports.Warps." + warpName + '.' + "y", warpY);
              getConfig().set("Teleports.Warps." + warpName + '.' + "z", warpZ); 
              saveConfig();
 
             player.sendMessage(ChatColor.GREEN + "Warp set as " + args[0]);    
          }else{
              player.sendMessage(ChatColor.RED + "/setwarp <warpname>");
          }
      }
      
      // WARP COMMAND
      else if(commandLabel.equalsIgnoreCase("warp") && player.hasPermission("fastteleportation.warp")){     
          if(args.length==1){
              
              String warpName = args[0];
              
              // The warp's path holds an x/y/z section, and getString returns non-null when
              // anything is stored there, so this serves as the existence test.
              if ( getConfig().getString("Teleports.Warps." + warpName) != null){
              
              // Adding 0.5 to x and z puts the player in the centre of the saved block. For
              // example, the stored -4.0 becomes -3.5. The y value stays on the block's bottom
              // face.
              double warpX = getConfig().getInt("Teleports.Warps." + warpName + '.' + "x") + 0.5;
              double warpY = getConfig().getInt("Teleports.Warps." + warpName + '.' + "y");
              double warpZ = getConfig().getInt("Teleports.Warps." + warpName + '.' + "z") + 0.5;
              // The location takes the player's current world, because no world is stored with the
              // warp.
              player.teleport(new Location(player.getWorld(), warpX, warpY, warpZ));
              player.sendMessage(ChatColor.GREEN + "Teleport to " + warpName);
              }else{
                  player.sendMessage(ChatColor.RED + "You doesn't set this warp.");
              }} 
          else{
          player.sendMessage(ChatColor.RED + "/warp <warpname>");
          }
      }
      
      // DELWARP COMMAND
     else if(commandLabel.equalsIgnoreCase("delwarp") && player.hasPermission("fastteleportation.delwarp")){    
          if(args.length==1){
             String warpName = args[0];
              // Setting the path to null removes the whole warp section. The success message is
              // sent whether or not the warp existed, and the change reaches disk only on a later
              // saveConfig.
              getConfig().set("Teleports.Warps." + warpName, null);
              player.sendMessage(ChatColor.GREEN + "Warp deleted.");
          }}
      
      // SETHOME COMMAND
      else if(commandLabel.equalsIgnoreCase("sethome") && player.hasPermission("fastteleportation.sethome")){     
          if(args.length==0){
             // Homes are keyed by player name, so each player has one home and a new /sethome
             // overwrites the old coordinates.
             String homeName = player.getName();
              double homeX = player.getLocation().getBlockX();
              double homeY = player.getLocation().getBlockY();
              double homeZ = player.getLocation().getBlockZ();
              
              getConfig().set("Teleports.Homes." + homeName + '.' + "x", homeX);
              getConfig().set("Teleports.Homes." + homeName + '.' + "y", homeY);
              getConfig().set("Teleports.Homes." + homeName + '.' + "z", homeZ); 
              saveConfig();
 
             player.sendMessage(ChatColor.GREEN + "Home set.");    
          }else{
              player.sendMessage(ChatColor.RED + "/sethome");
          }
      }
      
       // HOME COMMAND
      else if(commandLabel.equalsIgnoreCase("home") && player.hasPermission("fastteleportation.home")){     
          if(args.length==0){
              
              // The existence test works the same way as for warps, using the caller's own name as
              // the key.
              if ( getConfig().getString("Teleports.Homes." + player.getName()) != null){
              String homeName = player.getName();
              // The same half-block centring as for warps applies to x and z.
              double homeX = getConfig().getInt("Teleports.Homes." + homeName + '.' + "x") + 0.5;
              double homeY = getConfig().getInt("Teleports.Homes." + homeName + '.' + "y");
              double homeZ = getConfig().getInt("Teleports.Homes." + homeName + '.' + "z") + 0.5;
              player.teleport(new Location(player.getWorld(), homeX, homeY, homeZ));
              player.sendMessage(ChatColor.GREEN + "Teleport to your home.");
              }else{
                  player.sendMessage(ChatColor.RED + "You must set your home first");
              }} 
          else{
          player.sendMessage(ChatColor.RED + "/home");
          }
      }  
      
      // DELHOME COMMAND
      else if(commandLabel.equalsIgnoreCase("delhome")){    
         
          
          // One argument deletes the named player's home and needs the otherplayer permission.
          // Zero arguments delete the caller's own home. Any other case, including lacking the
          // matching permission, gets the same red message.
          if(args.length==1 && player.hasPermission("fastteleportation.delhome.otherplayer")){
              String homeName = args[0];
              // As with delwarp, the removal is not saved here.
              getConfig().set("Teleports.Homes." + homeName, null);
              player.sendMessage(ChatColor.GREEN + "Home deleted.");
          } else if(args.length==0 && player.hasPermission("fastteleportation.delhome")){
              String homeName = player.getName();
              getConfig().set("Teleports.Homes." + homeName, null);
              player.sendMessage(ChatColor.GREEN + "Home deleted.");
          }else{
              player.sendMessage(ChatColor.RED + "Too many arguments!");
              
          }
      } 
      
      // FASTTELEPORTATION COMMAND
      else if((commandLabel.equalsIgnoreCase("fastteleportation") || commandLabel.equalsIgnoreCase("ft")) && player.hasPermission("fastteleport.info")){
          // Operators see every command line. Other players see only the lines whose permission
          // they hold.
          if(player.isOp()){
              player.sendMessage(ChatColor.BLUE + "------ FastTeleportation commands------");
              player.sendMessage(ChatColor.GREEN + " /setwarp <warpname>");
              player.sendMessage(ChatColor.GREEN + " /warp <warpname>");
              player.sendMessage(ChatColor.GREEN + " /delwarp <warpname>");
              player.sendMessage(ChatColor.GREEN + " /sethome");
              player.sendMessage(ChatColor.GREEN + " /home");
              player.sendMessage(ChatColor.GREEN + " /delhome");
              player.sendMessage(ChatColor.GREEN + " /delhome <playername>");
              player.sendMessage(ChatColor.BLUE + "------------------------------------");
          }else{
              player.sendMessage(ChatColor.BLUE + "------ FastTeleportation commands------");
              if(player.hasPermission("fastteleportation.setwarp")){
              player.sendMessage(ChatColor.GREEN + " /setwarp <warpname>");}
              if(player.hasPermission("fastteleportation.warp")){
              player.sendMessage(ChatColor.GREEN + " /warp <warpname>");}
              if(player.hasPermission("fastteleportation.delwarp")){
              player.sendMessage(ChatColor.GREEN + " /delwarp <warpname>");}
              if(player.hasPermission("fastteleportation.sethome")){
              player.sendMessage(ChatColor.GREEN + " /sethome");}
              if(player.hasPermission("fastteleportation.home")){
              player.sendMessage(ChatColor.GREEN + " /home");}
              if(player.hasPermission("fastteleportation.delhome")){
              player.sendMessage(ChatColor.GREEN + " /delhome");}
              if(player.hasPermission("fastteleportation.delhome.otherplayer")){
              player.sendMessage(ChatColor.GREEN + " /delhome <playername>");}
              player.sendMessage(ChatColor.BLUE + "------------------------------------");
              
              
          }      
      } 
      
   // Every path reaches this line, so the method returns false even after a command has succeeded.
   return false;
  }
    
}
