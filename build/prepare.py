#!/usr/bin/env python3
"""Build step before javac (run by Maven in generate-sources, from the project root).

1. Extracts classes.jar of every AAR that Maven copied into target/aar/main (and target/aar/test)
   into target/aar/classes (target/aar/test-classes), and their res/ into target/aar/res/NAME.
2. When src/main/res exists: runs aapt against Debian's framework-res.apk, writing R for the app
   and, with --extra-packages, for the packages the code imports R from and for each AAR's package,
   and the resource APK plus com/android/tools/test_config.properties that Robolectric reads;
   with aapt2, the stand-in for the device's own resource package (stubs/vendor-res).
3. Writes target/sources.txt: src/main/java less build/left-out.txt and the A.N.java pieces,
   plus stubs/ and the generated R sources.
"""
import os, re, shutil, subprocess, sys, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages other than the app's that the code imports R from.
EXTRA_R = ['com.hihonor.honorcloud.module', 'com.hihonor.honorcloud.common', 'resources', 'res',
           'resource', 'zenrodor', 'com.hihonor.cp3', 'com.hihonor.uikit.hwrecyclerview',
           'com.hihonor.uikit.hnsnackbar', 'com.huawei.appgallery.drive.docs',
           'com.hihonor.honorcloud.base', 'com.huawei.hms.framework.network.restclient']
APP_PACKAGE = 'com.hihonor.filemanager'
# Manifest attributes newer than Debian's API-29 aapt: the manifest keeps them for the device, aapt
# compiles a copy without them.
NEWER_ATTRS = ['enableOnBackInvokedCallback']


def extract(kind, classes):
    src = os.path.join(T, 'aar', kind)
    stamp = os.path.join(classes, '.done')
    aars = sorted(f for f in os.listdir(src) if f.endswith('.aar')) if os.path.isdir(src) else []
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(aars):
        return aars
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    for a in aars:
        name = a[:-4]
        with zipfile.ZipFile(os.path.join(src, a)) as z:
            names = z.namelist()
            if 'classes.jar' in names:
                jar = os.path.join(T, 'aar', 'classes.jar')
                with open(jar, 'wb') as f:
                    f.write(z.read('classes.jar'))
                with zipfile.ZipFile(jar) as cj:
                    cj.extractall(classes, [n for n in cj.namelist() if not n.startswith('META-INF/')])
            if kind == 'main':
                res = os.path.join(T, 'aar', 'res', name)
                shutil.rmtree(res, ignore_errors=True)
                z.extractall(res, [n for n in names if n.startswith('res/') or n == 'AndroidManifest.xml'])
    open(stamp, 'w').write('\n'.join(aars))
    return aars


def aar_packages():
    pkgs, dirs = [], []
    base = os.path.join(T, 'aar', 'res')
    for name in sorted(os.listdir(base)):
        man = os.path.join(base, name, 'AndroidManifest.xml')
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            if m:
                pkgs.append(m.group(1))
        if os.path.isdir(os.path.join(base, name, 'res')):
            dirs.append(os.path.join(base, name, 'res'))
    return pkgs, dirs


def resources():
    if not os.path.isdir('src/main/res'):
        return
    gen = os.path.join(T, 'generated', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cfg = os.path.join(T, 'res-config')
    os.makedirs(os.path.join(cfg, 'com', 'android', 'tools'), exist_ok=True)
    apk = os.path.abspath(os.path.join(cfg, 'resources.ap_'))
    pkgs, dirs = aar_packages()
    extra = [p for p in EXTRA_R + pkgs if p != APP_PACKAGE]
    manifest = os.path.join(cfg, 'AndroidManifest.xml')
    with open(manifest, 'w', encoding='utf-8') as f:
        f.write(re.sub(r'\s+android:(%s)="[^"]*"' % '|'.join(NEWER_ATTRS), '',
                       open('src/main/AndroidManifest.xml', encoding='utf-8').read()))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-S', 'src/main/res']
    for d in dirs:
        cmd += ['-S', d]
    cmd += ['-J', gen, '-F', apk, '--extra-packages', ':'.join(dict.fromkeys(extra))]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)
    # aapt writes Manifest.java for the permissions the manifest declares; the code holds its own.
    for d, _, fs in os.walk(gen):
        for f in fs:
            p = os.path.join(d, f)
            if f == 'Manifest.java' and os.path.exists(os.path.join('src/main/java', os.path.relpath(p, gen))):
                os.remove(p)
    with open(os.path.join(cfg, 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
    vendor_resources(cfg)


def vendor_resources(cfg):
    # The device's own resource package (id 0x02) that the code names by number: a stand-in in
    # stubs/vendor-res, linked by aapt2 at the ids its stable-ids file gives.
    src = os.path.join('stubs', 'vendor-res')
    if not os.path.isdir(src):
        return
    flat = os.path.join(cfg, 'vendor-res.zip')
    subprocess.run(['aapt2', 'compile', '--dir', os.path.join(src, 'res'), '-o', flat], check=True)
    subprocess.run(['aapt2', 'link', '-o', os.path.join(cfg, 'vendor-res.apk'), '-I', FRAMEWORK,
                    '--manifest', os.path.join(src, 'AndroidManifest.xml'), '--package-id', '0x02',
                    '--allow-reserved-package-id', '--stable-ids', os.path.join(src, 'stable-ids.txt'),
                    flat], check=True)


def sources():
    left = set()
    if os.path.exists('build/left-out.txt'):
        left = {os.path.normpath(l.strip()) for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')}
    files = []
    for root in ['src/main/java', 'stubs', os.path.join(T, 'generated', 'r')]:
        for d, _, fs in os.walk(root):
            for f in fs:
                p = os.path.normpath(os.path.join(d, f))
                if f.endswith('.java') and not re.search(r'\.\d+\.java$', f) and p not in left:
                    files.append(p)
    open(os.path.join(T, 'sources.txt'), 'w').write('\n'.join(sorted(files)) + '\n')
    os.makedirs(os.path.join(T, 'empty'), exist_ok=True)


def main():
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
    extract('main', os.path.join(T, 'aar', 'classes'))
    extract('test', os.path.join(T, 'aar', 'test-classes'))
    resources()
    sources()
    return 0


if __name__ == '__main__':
    sys.exit(main())
