/*
 * Gson target for the reply JSON: a success flag, a message and an optional field map.
 */
package com.hl.pda.control.http

class ResponeData(var SUCCESS:Boolean, var MESSAGE:String, var DATA: Map<String, Any>? = null)
