package com.talmelin.gtreader;

import com.bumptech.glide.request.RequestOptions;

/**
 * Default request options of GlideRequests; the app adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
