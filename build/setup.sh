#!/bin/bash
# Installs what the build needs beyond Java and Maven: Debian's aapt and the framework-res.apk
# that aapt links against, and gcc for the device library's stand-in (stubs/wbsecurity).
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || ! command -v gcc >/dev/null; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res gcc >/dev/null
fi
