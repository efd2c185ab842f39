package app.network

/** Formats one byte as two lower-case hex digits, for joinToString. */
class ByteHexMapper : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = "%02x".format(byte)
}
