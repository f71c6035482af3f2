package com.caldador.ebc.Activities;

/**
 * The web view screen for video pages and streams.
 */
public class VideoPlayerWebView extends MyWebView {
}
