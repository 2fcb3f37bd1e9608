/*
 * Holds colour-formatted message strings and the & to § converter that builds them.
 */
package org.evvimex.antichat.util;

public class MessageUtil {
	
	public static MessageUtil instance = new MessageUtil();

	public static MessageUtil getInstance() {
		
		return instance;
		
	}
	
	// Turns &-style colour codes into section-sign codes
	public static String Format(String s) {
		
		if (s == null){ 
		
			return null;
		
		}
		
		// Only lowercase codes match: &c becomes §c, while &C or &z are left as typed.
		return s.replaceAll("(&([a-fk-or0-9]))", "§$2");
		
	}
	
	private static final String Error = Format("&7ERROR &c");
	private static final String Nopermission = Format("&cSorry, You don't have permission.");
	private static final String Prefix = Format("&8[&3AntiChat&8] ");
	private static final String Usage = Format("&4Invalid usage. Correct Usage: ");

	public String typeError() {
		
		// Only this getter prepends Prefix; the others return their text alone.
		return Prefix + Error;
		
	}
	public String typeNopermission() {
		
		return Nopermission;
		
	}
	public String typePrefix() {
		
		return Prefix;
		
	}
	public String typeUsage() {
		
		return Usage;
		
	}

}
