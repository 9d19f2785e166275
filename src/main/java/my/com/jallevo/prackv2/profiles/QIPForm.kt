/*
 * Pairs one QIP header with its list of questions, serializable as one object.
 */
package my.com.jallevo.prackv2.profiles

import java.io.Serializable

data class QIPForm(
    var header: QIPHeader,
    var questions: List<QIPQuestion>
) : Serializable
