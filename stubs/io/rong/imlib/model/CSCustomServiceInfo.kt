// Stand-in for RongCloud's IM SDK (not on Maven Central).
package io.rong.imlib.model

class CSCustomServiceInfo(val nickName: String?, val referrer: String?) {
    class Builder(private var nickName: String? = null, private var referrer: String? = null) {
        fun nickName(value: String) = apply { nickName = value }
        fun referrer(value: String) = apply { referrer = value }
        fun build() = CSCustomServiceInfo(nickName, referrer)
    }
}
