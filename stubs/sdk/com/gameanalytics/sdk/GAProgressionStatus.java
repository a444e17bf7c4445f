// Stand-in for the analytics service's progression status (its SDK is not served here).
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete, Fail
}
