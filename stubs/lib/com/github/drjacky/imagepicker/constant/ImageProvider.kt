// Stand-in for the drjacky ImagePicker's ImageProvider (the library is not served): where the image comes from.
package com.github.drjacky.imagepicker.constant

enum class ImageProvider { GALLERY, CAMERA, BOTH }
