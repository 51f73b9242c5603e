// Stand-in for the Amazon Publisher Services SDK (an ad service, not rebuilt).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
