package app.share

/** The kinds of share that shareToSystem takes, matched by name. */
enum class ShareType {
    localImage, localVideo, link, other
}
