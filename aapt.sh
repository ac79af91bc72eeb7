#!/usr/bin/env bash
# Run by the build (generate-sources), after Maven has copied the AARs into target/aar: puts their
# classes into target/classes, which both class paths hold, and links the app's resources with
# theirs into target/resources.ap_, writing R for the app and for each library package.
set -e
cd "$(dirname "$0")/target"
rm -rf generated-sources/r && mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -qo "$jar" -d classes
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
# The sources hold their own Manifest; aapt writes one into every package for the <permission>.
find generated-sources/r -name Manifest.java -delete
