// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// Which bands are paired is set by the example or a test.
package com.microsoft.band;

import android.content.Context;

public class BandClientManager {

    private static final BandClientManager instance = new BandClientManager();

    private volatile BandInfo[] pairedBands = new BandInfo[0];

    public static BandClientManager getInstance() {
        return instance;
    }

    /** Pairs exactly these bands, the first one first; with none given no band is paired. */
    public void pair(BandInfo... bands) {
        pairedBands = bands;
    }

    /**
     * Lists only bands set by pair, not the phone's Bluetooth pairings as in the real SDK.
     */
    public BandInfo[] getPairedBands() {
        return pairedBands.clone();
    }

    public BandClient create(Context context, BandInfo band) {
        return new BandClient(band);
    }
}
