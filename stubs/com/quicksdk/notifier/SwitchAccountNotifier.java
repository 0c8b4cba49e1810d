/*
 * Stand-in for com.quicksdk.notifier.SwitchAccountNotifier of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in calls (the game implements it); the same as a login, so Connect takes either.
 */
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
