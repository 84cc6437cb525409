/* Stand-in for the TopOn (AnyThink) ad SDK's splash-eye handle (see com.anythink.core.api.ATSDK); none is given. */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
