/*
 * Adds no members of its own and exposes everything inherited from NotificationLogEntryPoint under
 * this type.
 */
package com.obvevio.bajeti.notification;

public interface HiltWrapper_NotificationLogEntryPoint extends NotificationLogEntryPoint {
}
