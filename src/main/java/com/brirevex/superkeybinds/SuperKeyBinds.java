/*
 * Declares the mod with id superkeybinds; the class has no members.
 */
package com.brirevex.superkeybinds;

import net.minecraftforge.fml.common.Mod;

@Mod("superkeybinds")
public class SuperKeyBinds {
}
