/*
 * Declares an empty class with no members, state or behavior.
 */
package device.info.holder

class DeviceInfoHolder2
