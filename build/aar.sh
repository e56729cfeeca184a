#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied into
# target/aar/{main,test}, puts their classes into target/classes (test-only ones into target/test-classes),
# and links the app's and the AARs' resources with Debian's aapt into R.java files and target/resources.ap_.
# $1: the build folder (default target).
set -e
t=${1:-target}
res=() pkgs=com.zalvarel.sdk
mkdir -p $t/classes $t/test-classes $t/assets $t/generated-sources/r
for kind in main test; do
  for a in $t/aar/$kind/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    [ $kind = test ] && [ -e $t/aar/main/$n.aar ] && continue
    d=$t/aar/$kind/$n; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    into=$t/classes; [ $kind = test ] && into=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qqo "$j" -x META-INF/MANIFEST.MF module-info.class -d $into
    done
    [ $kind = main ] || continue
    [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
    if [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A $t/assets --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
# Manifest.java is a first-commit file: keep it, not aapt's copy
rm -f $t/generated-sources/r/com/zalvarel/Job365/Manifest.java
