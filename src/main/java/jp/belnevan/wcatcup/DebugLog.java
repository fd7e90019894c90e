/*
 * Accepts log messages from the ad and dialog classes and discards them.
 */
package jp.belnevan.wcatcup;

public final class DebugLog
{
 public static final void Log(String str)
 {
 }
}
