// Stand-in for the AdMatrix mediation: the ad networks it can ask.
package com.admatrix;

public enum Channel
{
    FAN, GAD
}
