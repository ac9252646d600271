// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no network, no ads.
package com.facebook.ads;

public interface Ad {
}
