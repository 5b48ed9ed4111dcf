// Stand-in for the AdMatrix mediation: a loaded native ad of any channel.
package com.admatrix.nativead;

import com.admatrix.Channel;

public interface GenericNativeAd
{
    Channel getChannel();
}
