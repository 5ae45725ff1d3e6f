#!/usr/bin/env bash
# npm pack react-native-image-crop-picker@<version> and unpack only package/android (the Java
# sources of its React Native package com.reactnative.ivpusic.imagepicker, which the app module
# compiles as a source folder) and package/package.json. Idempotent.
set -euo pipefail
ver="$1"; out="$2"
json="$out/package/package.json"
if [ -f "$json" ] && grep -q "\"version\": \"$ver\"" "$json"; then exit 0; fi
rm -rf "$out/package"
mkdir -p "$out"
cd "$out"
tgz=$(npm pack --silent "react-native-image-crop-picker@$ver" | tail -n 1)
tar xzf "$tgz" package/android package/package.json
rm -f "$tgz"
test -f package/android/src/main/java/com/reactnative/ivpusic/imagepicker/PickerPackage.java
echo "react-native-image-crop-picker $ver sources: $out/package/android/src/main/java"
