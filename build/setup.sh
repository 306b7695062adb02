#!/bin/bash
# Installs what the build needs beyond Java and Maven: Debian's aapt and the framework-res.apk
# that aapt links against; gcc for the device library's stand-in (stubs/wbsecurity); for the
# network-share tests, Debian's samba (the share server) and smbnetfs (the FUSE mount that stands
# in for the phone's share mounts).
set -e
PACKAGES=
command -v aapt >/dev/null || PACKAGES="$PACKAGES aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || PACKAGES="$PACKAGES android-framework-res"
command -v gcc >/dev/null || PACKAGES="$PACKAGES gcc"
command -v smbd >/dev/null || PACKAGES="$PACKAGES samba"
command -v smbnetfs >/dev/null || PACKAGES="$PACKAGES smbnetfs"
if [ -n "$PACKAGES" ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq $PACKAGES >/dev/null
fi
