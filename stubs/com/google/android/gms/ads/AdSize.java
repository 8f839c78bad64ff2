// Stand-in for Google Play services' AdSize (not served by Maven Central).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
