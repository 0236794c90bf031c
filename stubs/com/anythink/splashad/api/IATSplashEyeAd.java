package com.anythink.splashad.api;

/**
 * Stand-in for the TopOn SDK's splash "eye" (the small view left after a splash); the stand-in
 * never leaves one.
 */
public interface IATSplashEyeAd {
}
