/*
 * Base for API response types, holding an error string that is empty by default.
 */
package my.com.jallevo.prackv2.api.responses

open class BaseResponse {

    var error: String = ""

}
