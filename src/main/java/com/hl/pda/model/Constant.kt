package com.hl.pda.model

/**
 * 常量: id is given by the server when the text is saved
 */
data class Constant(
    var id: Int? = null,
    var text: String = ""
) {
    constructor(content: String) : this(text = content)
}
