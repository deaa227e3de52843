package com.valtevio.ad.ydadlib;

/**
 * Type of YunRequstPermissionActivity's listener; nothing calls a member of it.
 */
public interface OnPermissionListener {
}
