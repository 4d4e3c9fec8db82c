/*
 * Mutable string holder for one response: a message, module and product fields, two dates and six
 * measurement values.
 */
package com.hl.pda.control

class ResponeData(      var msg: String,
                        var moduleId: String,
                        var productType: String,
                        var moduleDate: String,
                        var cellDate:String,
                        var pmax: String,
                        var voc: String,
                        var isc: String,
                        var vpm: String,
                        var imp: String,
                        var ff: String
                   )
