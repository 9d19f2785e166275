/*
 * Three outcomes an API request can report, switched on by API callers.
 */
package my.com.jallevo.prackv2.enums

enum class ApiStatus {
    ERROR,
    EXPIRED,
    SUCCESS
}
