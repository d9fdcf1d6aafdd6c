package config

/** Files the app writes in its own storage (shared through the FileProvider). */
object FilePaths {
    /** The share card picture. */
    val SHARE_PICTURE_PATH: String
        get() = AppConfig.storageDir + "share_picture.jpg"
}
